/*
 * Tracks one active load of a DraribexRequest: the loader serving it, the loader's progression,
 * the result, any error or HTTP exception, and over, success and abort flags. All fields are
 * public with setters beside them. release aborts the loader, releases the progression, result and
 * request, nulls each reference and clears the flags.
 */
package com.draribex.plugin.core.models;

import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.core.net.Loader;
import com.draribex.plugin.core.net.P2P.LoaderRequestProgression;
import com.draribex.plugin.utils.MyLogger;

/*
this class contains the info about a currently active loading process of a draribex request
 */

public class DraribexRequestProgression {

    /**
     * The end decision reads this request's server type ("peer", "server" or "storage") to decide
     * how the load counts.
     */
    public DraribexRequest request;

    public LoaderRequestProgression progress;
    //if the request has already fully succeeded and we have all the data
    public boolean over = false;
    public boolean success=false;
    public boolean abort=false;
    public Loader loader;

    /**
     * Null until a result is set; the end decision sums its estimatedBandwidth and skips null
     * results.
     */
    public DraribexRequestResult result;
    public Exception error;

    public InvalidHTTPResponseException httpException;

    public DraribexRequestProgression(DraribexRequest request, Loader loader) {
        this.request = request;
        this.loader = loader;
    }

    /**
     * Delegates to progress, so calling it before setProgress or after release throws a
     * NullPointerException.
     */
    public int getDepth() {
        return progress.getDepth();
    }

    public Exception getError() {
        return error;
    }

    public InvalidHTTPResponseException getHTTPException() {
        return httpException;
    }

    public Loader getLoader() {
        return loader;
    }

    public LoaderRequestProgression getProgress() {
        return progress;
    }

    public DraribexRequest getRequest() {
        return request;
    }

    public DraribexRequestResult getResult() {
        return result;
    }

    public boolean isAbort() {
        return abort;
    }

    public boolean isOver() {
        return over;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Libère les ressources associées à cette progression de requête Draribex
     */
    public void release() {
        // Each reference is checked and then nulled, so a second release call skips those steps.
        // An exception is logged, and any field after the failing step keeps its value.
        try {
            // Libérer les objets associés
            if (loader != null) {
                // The loader is aborted first, before the progression, result and request it works
                // with are released.
                loader.abort();
                loader = null;
            }

            if (progress != null) {
                progress.release();
                progress = null;
            }

            if (result != null) {
                result.release();
                result = null;
            }

            if (request != null) {
                request.release();
                request = null;
            }

            // Réinitialiser les flags et effacer les erreurs
            over = false;
            success = false;
            abort = false;
            error = null;
            httpException = null;

        } catch (Exception e) {
            MyLogger.error("QUANTEECREQUESTPROGRESSION", "Error releasing DraribexRequestProgression resources: " + e.getMessage());
        }
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setHTTPException(InvalidHTTPResponseException httpException) {
        this.httpException = httpException;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public void setProgress(LoaderRequestProgression progress) {
        this.progress = progress;
    }

    public void setRequest(DraribexRequest request ) {
        this.request = request;
    }

    public void setResult(DraribexRequestResult result) {
        this.result = result;
    }

    public void setSuccess(boolean sucess) {
        this.success = sucess;
    }
}

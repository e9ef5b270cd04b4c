/*
 * Runs one sub-request of a DraribexDownloader on a pool thread. It loads the request through its
 * Loader and records the outcome in the DraribexRequestProgression found under the downloader's
 * requestId and the request's ID. Success, null results and exceptions are reported only through
 * that progression and through downloader flags, never through the return value. When no
 * progression can be found after an error, it asks the downloader to reinitialize, and after
 * enough attempts it asks it to stop using P2P.
 */
package com.draribex.plugin.core.Download;

import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.DraribexRequestProgression;
import com.draribex.plugin.core.models.DraribexRequestResult;
import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.core.net.Loader;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;

import java.util.concurrent.Callable;

public class DownloadTask implements Callable<Boolean> {

    public DownloadController controller;
    public DraribexDownloader downloader;
    public Loader loader;
    public DraribexRequest request;
    public DownloadTask(DraribexDownloader draribexDownloader, DownloadController controller, Loader loader, DraribexRequest request){
        this.downloader = draribexDownloader;
        this.controller = controller;
        this.loader = loader;
        this.request = request;

    }
    @Override
    public Boolean call() throws Exception {
        // This names the pool thread that runs the task.
        Thread.currentThread().setName("Downloader Thread");


        try {
            DraribexRequestResult requestResult;

                // When the controller has already dropped this request's progress in load's
                // finally block, the task loads nothing and still returns true.
                CurrentRequestsProgress currentRequestsProgress = controller.getCurrentRequestsProgressHashMap().get(this.downloader.requestId);
                if (currentRequestsProgress != null){

                    // The input request comes from a fresh lookup of the same entry. If the entry
                    // vanished in between, the resulting error goes to the Throwable branch below,
                    // which then finds no entry and marks the downloader finished.
                    requestResult = this.loader.load(this.request, controller.getCurrentRequestsProgressHashMap().get(this.downloader.requestId).getInputRequest());

                    if (currentRequestsProgress.getRequests() != null){

                        DraribexRequestProgression requestProgression = currentRequestsProgress.getRequests().get(this.request.getID());
                        if (requestProgression != null){
                            // Over is set for both outcomes, so a reader seeing over must also
                            // check success. A null loader result counts as a failure with its own
                            // error.
                            requestProgression.setOver(true);
                            if (requestResult != null){
                                requestProgression.setSuccess(true);
                                requestProgression.setResult(requestResult);
                            } else {
                                requestProgression.setSuccess(false);
                                requestProgression.setError(new Exception("Error : loader result is null"));
                            }
                        }

                    }

                }


        }
        catch (InvalidHTTPResponseException e){
            MyLogger.error(C.DOWNLOADER,"Error while downloading in HTTP for " + this.request.getMediaType() + " segment " + this.request.getIndex());
            MyLogger.debug(C.DOWNLOADER,"Error details :  " + e.getMessage());
            e.printStackTrace();

            // HTTP failures store the exception itself via setHTTPException. Other errors are
            // stored as a new Exception that carries only the message.
            CurrentRequestsProgress currentRequestProgress = controller.getCurrentRequestsProgressHashMap().get(this.downloader.requestId);
            if (currentRequestProgress != null){
                if (currentRequestProgress.getRequests() != null){
                    DraribexRequestProgression requestProgression = currentRequestProgress.getRequests().get(this.request.getID());
                    if (requestProgression != null){
                        requestProgression.setOver(true);
                        requestProgression.setSuccess(false);
                        requestProgression.setHTTPException(e);
                    }
                }
            }

        }
        catch (Throwable e){
            MyLogger.error(C.DOWNLOADER,"Error in downloading thread for " + this.request.getMediaType() + " segment " + this.request.getIndex());
            CurrentRequestsProgress currentRequestProgress = controller.getCurrentRequestsProgressHashMap().get(this.downloader.requestId);
            if (currentRequestProgress != null){
                if (currentRequestProgress.getRequests() != null){
                    DraribexRequestProgression requestProgression = currentRequestProgress.getRequests().get(this.request.getID());
                    if (requestProgression != null){
                        requestProgression.setOver(true);
                        requestProgression.setSuccess(false);
                        // Only the message is kept; the original exception type and stack trace
                        // are not passed on.
                        requestProgression.setError(new Exception(e.getMessage()));
                    }
                    else {
                       
                        // Without a progression for this request, the attempt is counted and the
                        // downloader is flagged for reinit. With defaultMaxAttempts of 3, the
                        // third such failure also sets p2pDisabled.
                        this.downloader.attemptCount++;
                        MyLogger.error(C.DOWNLOADER, "Error while downloading but no request with currentID array sending signal to reinit download");
                        if(this.downloader.attemptCount >= this.downloader.defaultMaxAttempts){
                            MyLogger.warning(C.DOWNLOADER, "Forcing HTTP to download segment after to many failed");
                            this.downloader.p2pDisabled = true;
                        }
                        this.downloader.needsReinit = true;
                    }
                }
                else{   
                    MyLogger.error(C.DOWNLOADER,"Error while downloading but no requests array sending signal to reinit download");
                    // This branch also counts the attempt before checking attemptCount.
                    this.downloader.attemptCount++;
                    if(this.downloader.attemptCount >= this.downloader.defaultMaxAttempts){
                        MyLogger.warning(C.DOWNLOADER, "Forcing HTTP to download segment after too many failed");
                        this.downloader.p2pDisabled = true;
                    }
                    this.downloader.needsReinit = true;
                }
            }
            else {
                MyLogger.trace(C.DOWNLOADER,"Error while downloading no request found");
                // With no progress entry there is nothing to report into, so the downloader is
                // marked finished, which ends the wait loop in DownloadController.load.
                this.downloader.finished = true;
            }

        }
        // The value is true whenever this line is reached. load's loop checks only that futures
        // are done and not cancelled, never their value.
        return true;
    }
}

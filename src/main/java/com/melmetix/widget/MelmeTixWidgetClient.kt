package com.melmetix.widget

import com.melmetix.engagementsdk.WidgetsRequestParameters
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.widget.model.Option
import com.melmetix.engagementsdk.widget.model.Resource

/**
 * Every call reports its outcome through a callback that takes two nullable values: a result
 * object and a String. Callers must handle either one being null. Most create calls and getWidget
 * return a Resource. The three prediction option updates return the updated Option instead.
 * deleteWidget yields a MelmeTixEmptyResponse, getWidgets yields a list of Resource, and
 * publishWidget yields a PublishWidgetResponse. getWidgets is scoped by programId; its
 * requestParams may be null. Follow-up widgets for predictions have their own create calls rather
 * than going through the prediction calls. Publishing takes an id and a type, so the widget must
 * already exist before it can be published.
 */
interface MelmeTixWidgetClient {

    /**
     * Create Text Poll
     */
    fun createTextPoll(
        request: CreateTextPollRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Text Quiz
     */
    fun createTextQuiz(
        request: CreateTextQuizRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Image Quiz
     */
    fun createImageQuiz(
        request: CreateImageQuizRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Image Poll
     */
    fun createImagePoll(
        request: CreateImagePollRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Text Prediction
     */
    fun createTextPrediction(
        request: CreateTextPredictionRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Image Prediction
     */
    fun createImagePrediction(
        request: CreateImagePredictionRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Image Number Prediction
     */
    fun createImageNumberPrediction(
        request: CreateImageNumberPredictionRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Alert
     */
    fun createAlert(
        request: CreateAlertRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Text Ask
     */
    fun createTextAsk(
        request: CreateTextAskRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Cheer Meter
     */
    fun createCheerMeter(
        request: CreateCheerMeterRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create Rich Post
     */
    fun createRichPost(
        request: CreateRichPostRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Update Text Prediction Option
     */
    fun updateTextPredictionOption(
        request: UpdateTextPredictionOptions,
        melmeTixCallback: (Option?, String?) -> Unit
    )

    /**
     * Update Image Prediction Option
     */
    fun updateImagePredictionOption(
        request: UpdateImagePredictionOptions,
        melmeTixCallback: (Option?, String?) -> Unit
    )

    /**
     * Update ImageNumberPrediction Option
     */
    fun updateImageNumberPredictionOption(
        request: UpdateImageNumberPredictionOptionRequest,
        melmeTixCallback: (Option?, String?) -> Unit
    )

    /**
     * Create PredictionFollowUp Widget
     */
    fun createPredictionFollowUpWidget(
        request: CreatePredictionFollowUpWidgetRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Create ImageNumberPredictionFollowUp
     */
    fun createImageNumberPredictionFollowUp(
        request: CreateImageNumberPredictionFollowUpRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Delete Widget
     */
    fun deleteWidget(
        request: DeleteWidgetRequest,
        melmeTixCallback: (MelmeTixEmptyResponse?, String?) -> Unit
    )

    /**
     * Get Widget
     */
    fun getWidget(
        request: GetWidgetRequest,
        melmeTixCallback: (Resource?, String?) -> Unit
    )

    /**
     * Get Widgets
     */
    fun getWidgets(
        programId: String,
        requestParams: WidgetsRequestParameters?,
        melmeTixCallback: (List<Resource>?, String?) -> Unit
    )

    /**
     * Publish Widget
     */
    fun publishWidget(
        request: PublishWidgetRequest,
        melmeTixCallback: (PublishWidgetResponse?, String?) -> Unit
    )
}

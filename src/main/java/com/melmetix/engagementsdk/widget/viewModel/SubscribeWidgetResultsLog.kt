/*
 * Builds a log text for a widget subscription from the channel name and the view model's string
 * form.
 */
package com.melmetix.engagementsdk.widget.viewModel

class SubscribeWidgetResultsLog(private val channelName: String, private val viewModel: BaseViewModel) :
    Function0<Any> {
    override fun invoke(): Any = "BaseViewModel:subscribeWidgetResults:$channelName, $viewModel"
}

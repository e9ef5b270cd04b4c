package com.draribex.plugin.p2pcom.services;

import com.draribex.plugin.p2pcom.models.WebRTCSendReturnValue;

/**
 * A request sent in a broadcast and whether its peer has answered.
 */
public class BroadcastAnswer {
    public boolean answered;
    public WebRTCSendReturnValue answer;

    public BroadcastAnswer(boolean answered, WebRTCSendReturnValue answer) {
        this.answered = answered;
        this.answer = answer;
    }
}

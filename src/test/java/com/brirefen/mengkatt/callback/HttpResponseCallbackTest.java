/*
 * Checks how HttpResponseCallback sends server replies to a listener. A live request for an
 * unknown user must reach onResultError with the server's error code and then onFailure, never
 * onSuccess. A reply with no state field must reach only onFailure.
 */
package com.brirefen.mengkatt.callback;

import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.http.ErrorCode;
import com.brirefen.mengkatt.http.HttpRequests;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;

@RunWith(StandInRunner.class)
public class HttpResponseCallbackTest {

    /** A listener that writes down each outcome it hears, in order. */
    private static HttpCallback2 recording(List<String> outcomes) {
        return new HttpCallback2() {
            @Override
            public void onSuccess(String reply) {
                outcomes.add("success");
            }

            @Override
            public void onResultError(String code) {
                outcomes.add("resultError " + code);
            }

            @Override
            public void onFailure(String message) {
                outcomes.add("failure");
            }
        };
    }

    @Test
    public void aReplyWithAnErrorCodeReachesOnResultErrorThenOnFailureAndNeverOnSuccess() {
        List<String> outcomes = new ArrayList<>();
        new HttpRequests(recording(outcomes)).clientLoadUserInfo("987654"); // no such user
        // The real request is asynchronous, so the test waits for two outcomes and then checks
        // their order.
        Waits.until(() -> outcomes.size() == 2);
        assertEquals(List.of("resultError " + ErrorCode.serverParameterTypeError, "failure"), outcomes);
    }

    @Test
    public void aReplyWithNoStateReachesOnFailure() {
        List<String> outcomes = new ArrayList<>();
        // The callback is called directly with an empty JSON object, so it runs at once and needs
        // no wait.
        new HttpResponseCallback(recording(outcomes)).onSuccess(new ResponseInfo<>("{}"));
        assertEquals(List.of("failure"), outcomes);
    }
}

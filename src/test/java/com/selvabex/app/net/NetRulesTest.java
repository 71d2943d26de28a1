/*
 * Checks the network layer below the screens. Simple XML reads the SOAP reply envelope even when
 * it carries a header. A ParamsTask reaches onSuccess with the service's reply, and reaches
 * onError once the service is stopped. JsonParser's success test and pipe-separated id are checked
 * on literal strings.
 */
package com.selvabex.app.net;

import com.selvabex.ServiceTest;
import com.selvabex.base.Variables;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import org.junit.Test;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NetRulesTest extends ServiceTest {

    @Test
    public void replyEnvelopeWithAHeaderStillReads() throws Exception {
        // An s:Header element comes before the body, and reading must still reach get_MobileResult
        // inside the body.
        String xml = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<s:Header><ActivityId xmlns=\"http://schemas.microsoft.com/2004/09/ServiceModel/Diagnostics\">1</ActivityId></s:Header>"
                + "<s:Body><get_MobileResponse xmlns=\"http://tempuri.org/\"><get_MobileResult>{\"mobile\":\"1\"}</get_MobileResult>"
                + "</get_MobileResponse></s:Body></s:Envelope>";
        ResEnv env = new Persister(new AnnotationStrategy()).read(ResEnv.class, xml);
        assertEquals("{\"mobile\":\"1\"}", env.body.callResponse.callResult);
    }

    /**
     * Keeps the reply or the fact that an error came, so the test thread can poll for it.
     */
    static class Recorder implements WcfTask.Callback {
        String result;
        boolean failed;

        @Override
        public boolean onSuccess(String result, WcfTask task) {
            this.result = result;
            return false;
        }

        @Override
        public void onError(WcfTask task) {
            failed = true;
        }
    }

    @Test
    public void paramsTaskReplyReachesOnSuccessAndAnUnreachableServiceOnError() throws Exception {
        final Recorder ok = new Recorder();
        // The session key nobody is not logged in, so the service answers with the expired-login
        // error. The call itself still succeeds and reaches onSuccess.
        new ParamsTask(new Object[]{"nobody"}, "get_Mobile", "phone").execute(ok);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ok.result != null;
            }
        });
        assertEquals("登录已失效，请重新登录", JsonParser.getErrorCode(ok.result));

        // With the service stopped the same call cannot connect and ends in onError instead.
        service.stop();
        final Recorder down = new Recorder();
        new ParamsTask(new Object[]{"nobody"}, "get_Mobile", "phone").execute(down);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return down.failed;
            }
        });
    }

    @Test
    public void isSuccessKnowsItsThreeForms() {
        // Three forms count as success: a bare true, result true, and result true followed by a
        // pipe and an id. Result false with an error code does not.
        assertTrue(JsonParser.isSuccess("true"));
        assertTrue(JsonParser.isSuccess("{\"result\":\"true\"}"));
        assertTrue(JsonParser.isSuccess("{\"result\":\"true|12\"}"));
        assertFalse(JsonParser.isSuccess("{\"result\":\"false\",\"error_code\":\"x\"}"));
    }

    @Test
    public void favIdIsTheTextAfterThePipeOrNothing() {
        // The id is the text after the pipe; with no pipe the result is an empty string.
        assertEquals("12", JsonParser.getFavId("{\"result\":\"true|12\"}"));
        assertEquals("", JsonParser.getFavId("{\"result\":\"true\"}"));
    }
}

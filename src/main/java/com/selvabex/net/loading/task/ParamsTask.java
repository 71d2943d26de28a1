/*
 * Runs one SOAP call of a service method on a shared thread pool and hands the reply back on the
 * main thread. execute shows the dialog's loading state, then a pool thread lets an optional
 * ExtraRunnable rewrite the params, and call builds the envelope, posts it to Variables.wcfInfo
 * and reads the first element named wcfMethod plus Result. The reply string, or null after any
 * exception, is posted to the main looper, where null means failure and a string means success.
 */
package com.selvabex.net.loading.task;

import android.os.Handler;
import android.os.Looper;

import com.selvabex.base.Variables;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Calls the service method wcfMethod with the params in order (SOAP 1.1 over HTTP POST to
 * Variables.wcfInfo); the reply is the text of the method's Result element.
 */
public class ParamsTask implements WcfTask {
    /**
     * A cached pool gives each call a new thread when no idle one is free, so concurrent calls do
     * not queue behind each other; it is static, shared by every task.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so the posted outcome runs on the UI thread whichever pool thread
     * did the call.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Object[] params;
    private final String wcfMethod;
    private final String name;
    private final Dialog dialog;

    public ParamsTask(Object[] params, String wcfMethod) {
        this(params, wcfMethod, null);
    }

    public ParamsTask(Object[] params, String wcfMethod, String name) {
        this(params, wcfMethod, name, null);
    }

    public ParamsTask(Object[] params, String wcfMethod, String name, Dialog dialog) {
        this.params = params;
        this.wcfMethod = wcfMethod;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void execute(Callback callback) {
        execute(callback, this, null);
    }

    /**
     * Runs the call for task; extra, when given, rewrites the params first, off the main thread.
     */
    void execute(final Callback callback, final WcfTask task, final ExtraRunTask.ExtraRunnable extra) {
        // onLoading runs on the caller's thread, before the work is queued.
        if (dialog != null) {
            dialog.onLoading();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    // Any exception from extra or call leaves reply null, which the posted block
                    // turns into the error path.
                    reply = call(extra == null ? params : extra.onExecute(params));
                } catch (Exception e) {
                    Logger.e(wcfMethod + ": " + e);
                }
                final String result = reply;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            if (dialog != null) {
                                dialog.onFailure();
                            }
                            callback.onError(task);
                        } else {
                            // The callback runs before the dialog, so its empty answer can decide
                            // what the dialog shows.
                            boolean empty = callback.onSuccess(result, task);
                            if (dialog != null) {
                                dialog.onSuccess(empty);
                            }
                        }
                    }
                });
            }
        });
    }

    private String call(Object[] args) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:tem=\"http://tempuri.org/\"><soapenv:Body><tem:" + wcfMethod + ">");
        // Params become tem:arg0, tem:arg1 and so on in array order, so the service's parameter
        // names must match; a null param is written as the text null by String.valueOf.
        for (int i = 0; i < args.length; i++) {
            xml.append("<tem:arg").append(i).append('>').append(escape(String.valueOf(args[i])))
                    .append("</tem:arg").append(i).append('>');
        }
        xml.append("</tem:").append(wcfMethod).append("></soapenv:Body></soapenv:Envelope>");
        HttpURLConnection connection = (HttpURLConnection) new URL(Variables.wcfInfo).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(xml.toString().getBytes("UTF-8"));
        }
        // Any status other than 200 throws, which execute logs and reports as a failure.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document;
        try (InputStream in = connection.getInputStream()) {
            document = factory.newDocumentBuilder().parse(in);
        }
        NodeList result = document.getElementsByTagNameNS("*", wcfMethod + "Result");
        // The name is matched in any namespace; when none is found the reply is an empty string
        // rather than null, so it still goes to onSuccess.
        return result.getLength() == 0 ? "" : result.item(0).getTextContent();
    }

    private static String escape(String text) {
        // The ampersand is replaced first so the ampersands of the later entities are not escaped
        // a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public String toString() {
        return wcfMethod + Arrays.toString(params);
    }
}

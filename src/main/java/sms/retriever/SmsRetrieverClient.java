/*
 * Builds an SMS retriever API client by passing the Context straight to BaseApiClient.
 */
package sms.retriever;

import android.content.Context;

import api.BaseApiClient;

public final class SmsRetrieverClient extends BaseApiClient {
    public SmsRetrieverClient(Context context1) {
        super(context1);
    }
}

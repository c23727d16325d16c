package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

/** Stands in for the AWS SDK's Cognito credentials (SDK not served): holds the pool id and region; signs nothing. */
public class CognitoCachingCredentialsProvider {
    public final String identityPoolId;
    public final Regions region;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.identityPoolId = identityPoolId;
        this.region = region;
    }
}

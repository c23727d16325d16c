package com.daldatia.network;

import app.chorus.BaseResponse2;

/**
 * The reply of the upload and post requests that answer only a status (ApiService2's photo, song
 * and comment uploads).
 */
public class Result extends BaseResponse2 {
}

package com.welrevio.client.api.entity;

/**
 * Pay data passed to the channel and to onPayFinish. The code reads no field of it;
 * logs show its toString().
 */
public class PayInfo {
}

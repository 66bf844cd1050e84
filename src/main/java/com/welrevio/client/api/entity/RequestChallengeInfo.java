package com.welrevio.client.api.entity;

/**
 * Challenge-room data passed to the channel. The code reads no field of it;
 * logs show its toString().
 */
public class RequestChallengeInfo {
}

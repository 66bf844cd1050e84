package com.welrevio.client.api.entity;

/**
 * Invite data passed to the channel. The code reads no field of it;
 * logs show its toString().
 */
public class InviteInfo {
}

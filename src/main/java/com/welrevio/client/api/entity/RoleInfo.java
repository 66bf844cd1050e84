package com.welrevio.client.api.entity;

/**
 * The game's role, passed with the data events. The code reads no field of it;
 * logs show its toString().
 */
public class RoleInfo {
}

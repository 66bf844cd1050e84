package com.welrevio.client.api.entity;

/**
 * Achievement progress passed to the channel. The code reads no field of it;
 * logs show its toString().
 */
public class AchivementInfo {
}

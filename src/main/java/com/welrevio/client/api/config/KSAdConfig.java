package com.welrevio.client.api.config;

/**
 * The caller's settings for showing an ad. VunglePlugin takes one but reads nothing from it yet.
 */
public class KSAdConfig {
}

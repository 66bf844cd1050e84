package com.welrevio.client.api.entity;

/**
 * Questionnaire data passed to the project. The code reads no field of it.
 */
public class QuestInfo {
}

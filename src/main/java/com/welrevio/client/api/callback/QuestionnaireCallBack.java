package com.welrevio.client.api.callback;

/**
 * Passed when the questionnaire is set up. The code hands it on but calls none of its methods.
 */
public interface QuestionnaireCallBack {
}

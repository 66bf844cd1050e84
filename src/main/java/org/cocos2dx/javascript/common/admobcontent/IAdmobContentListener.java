/*
 * Its one method has the name that AppActivity calls on ADManager in onCreate.
 */
package org.cocos2dx.javascript.common.admobcontent;

/**
 * Told when the AdMob content step is over, so that the ads can start.
 */
public interface IAdmobContentListener {
    void initializeAdAfterAdmonContent();
}

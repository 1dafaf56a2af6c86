package com.jz.dm175.id1902.interFace;

/**
 * Implemented by the activity hosting the category pages: receives the chosen label and its icon.
 */
public interface CallBackValue {

    void SendMessageValue(String strValue, int picRes);
}

/*
 * Collects each edit of the given text field and sends it to the cloud IME through
 * WLCGStartService. Android calls beforeTextChanged, onTextChanged and afterTextChanged in that
 * order, so the first two fill the fields that afterTextChanged packs into JSON with the current
 * selection. A set cloudContentSet flag on the field suppresses one send and is then cleared.
 */
package com.obrevo.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.log.WLLog;
import com.obrevo.view.WLCGUltraImeEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class WLCGTextWatcher implements TextWatcher {

    public String changeBeforeText;
    public WLCGUltraImeEditText mEditText;
    public int start;
    public int before;
    public int count;
    /**
     * True only between onTextChanged and afterTextChanged of the same edit.
     */
    public boolean textChagened = false;

    public WLCGTextWatcher(WLCGUltraImeEditText editText) {
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        //记录变化之前的编辑框文本内容
        changeBeforeText = charSequence.toString();

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        WLLog.w("", "onTextChanged: ");
        textChagened = true;
        // Example: typing "c" at the end of "ab" gives start 2, before 0, count 1.
        this.start = start;
        this.before = before;
        this.count = count;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //输入完成之后将变化前后的文本及变化位置发送给云端
        WLLog.w("", "afterTextChanged: " + editable.toString());
        textChagened = false;

        // Skips exactly one change each time the flag is set, since the flag is cleared here.
        if (mEditText.cloudContentSet) {
            mEditText.cloudContentSet = false;
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("text", editable.toString());
            object.put("text_before", changeBeforeText);
            object.put("start", start);
            object.put("before", before);
            object.put("count", count);
            object.put("selectionStart", mEditText.getSelectionStart());
            object.put("selectionEnd", mEditText.getSelectionEnd());
            WLLog.w("", "onTextChanged: " + object.toString());
        } catch (JSONException e) {
            // On a JSON failure the partly filled object is still sent.
            e.printStackTrace();
        }

        sendToGs(object);

    }

    public boolean isTextChagened() {

        return textChagened;
    }

    public void sendToGs(JSONObject data) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The change data goes under the key "ultraData".
            jsonObject.put("ultraData", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WLCGStartService.getInstance().sendUltraImeDataToCloudIme(jsonObject);
    }

}

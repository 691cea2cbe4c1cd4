/*
 * Reads the channel id from the first line of the asset named by HttpCom.FeilName, trimming
 * surrounding whitespace, and falls back to "0" when the asset cannot be opened or read.
 */
package com.welrono.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import http.HttpCom;

import org.xutils.x;

public class FileUtil {

    /**
     * The channel id sent as promote_id, from the file the app ships under HttpCom.FeilName.
     */
    public String getPromoteId() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                x.app().getAssets().open(HttpCom.FeilName)))) {
            return reader.readLine().trim();
        } catch (IOException e) {
            return "0";
        }
    }
}

/*
 * Share content. It is Serializable so that ShareActivity can receive it as an Intent extra.
 */
package com.welrono.bean;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    public String title;
    public String text;
    public String shareUrl;
    public String logoUrl;
}

// Stand-in for the VPN SDK's backend (partner API) exception, carrying the backend's error content.
package com.anchorfree.sdk.exceptions;

import e.a.l.p.o;

public class PartnerApiException extends o {
    private final String content;

    public PartnerApiException(String content) {
        super(content);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

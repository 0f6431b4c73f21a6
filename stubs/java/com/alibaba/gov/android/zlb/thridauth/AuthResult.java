// Stand-in for the ZLB sign-in SDK's result (com.alibaba.gov.android.zlb.thridauth.AuthResult):
// result code ("0" = authorised), its description and the ticket id.
package com.alibaba.gov.android.zlb.thridauth;

public class AuthResult {
    private final String resultCode;
    private final String resultDesc;
    private final String ticketId;

    public AuthResult(String resultCode, String resultDesc, String ticketId) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.ticketId = ticketId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getTicketId() {
        return ticketId;
    }
}

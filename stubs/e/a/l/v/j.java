// Stand-in for the VPN SDK's transport exception, carrying an error code.
package e.a.l.v;

import e.a.l.p.o;

public class j extends o {
    private final int code;

    public j(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

// Stand-in for the SMS gateway the backend sends verification codes through: it prints each
// message and keeps it, so a person or a test can read the code.
package com.galmevik.server;

import java.util.ArrayList;
import java.util.List;

public class SmsGateway {

    public static class Sms {
        public final long phone;
        public final long code;
        public final long tp;

        Sms(long phone, long code, long tp) {
            this.phone = phone;
            this.code = code;
            this.tp = tp;
        }
    }

    private final List<Sms> sent = new ArrayList<>();

    synchronized void send(long countryCode, long phone, long code, long tp) {
        sent.add(new Sms(phone, code, tp));
        System.out.println("[sms] +" + countryCode + " " + phone + ": your code is " + code
                + (tp == 2 ? " (account deletion)" : " (login)"));
    }

    /** The last code sent to this phone, or -1. */
    public synchronized long lastCode(long phone) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).phone == phone) return sent.get(i).code;
        }
        return -1;
    }

    public synchronized List<Sms> sent() {
        return new ArrayList<>(sent);
    }
}

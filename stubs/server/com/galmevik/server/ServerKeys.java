// Stands in for the server's key store: the RSA private key matching the public key the app
// holds in com.galmevik.utils.RSAUtil. It lives only with the stand-in server.
package com.galmevik.server;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public final class ServerKeys {

    /** PKCS#8, Base64. */
    private static final String PRIVATE_KEY =
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDhQUdjPjPn47Xj0TodGLunHPqowQMsOIWwuSgJi+vLGaP8rA6ZUzdigc8Qzoes4aOoFkx6vNh0m7ATMLJEKSOjqu9BxgZ12tD/4o64nGajiBG5YpAXgBu8nJ4fY/bWJKuUf1oz+4uWcbBy2FPUdIYIFuSnDmTd9LAr9/nLgQ3XPSWfH225ReAnPiTtwmkDy8QCthCw0qHGfVRfpD62ALWWDteKjCnnJv5Jx2QU6UxRk//6ITg1E60LM5d8QTBWEq3IcYu8uu/owNM2cWk4P4tAE9KbYzbKzhqWn2jPtOuTpzwzghCAUBW2Ri9xIOJqWeKfte85oZPgNZdRyTfiTiPNAgMBAAECggEAKkB5aIcxa0zOQHZthSmvgVAxQFg8BR5xDU4d0XSafRVJKksHzgDLAcJBmfBziJ0meo/8NoWXwH+3jlHzDk/9LGUSze6cJZ0u2OChTsWfhwst7+0qBA52pXFnQ5IXqeFlAczFmbyUWVrn8xLa3p4gygGpUCCmEPAl34l7JI4Hj5jBi9yo8eJvWFVPjBp89chTFBxRnlOv3wGAYvt9/2cVg43gRikkaN3VtAhXPVliTgYp+XV3/JT1ac98+YncmFIA2XAXv0YUJkwUnajHtiNOsV9bYjUSZAJgflxOQ0apHgHM3dx4eDvoSMsuQDlGpZ/YNi5cd70a0x+jNglUSw0uYQKBgQD08AMWa2Ei8hlWTEvQsH+BcetQm6Whmed1itdG2vfrnyTLzOIfYNdPWCuxzyJ8ThYcDuV9geEGJIMZkeUJSlcRMM1TAnppwXzP2GbztJtDjBXaMDTaNhEH610Nwa7+dxU434OZTLqyd5TTi4HqD2DhLQvkPZ60x3VQrCBl1IaclQKBgQDrbbIOEp44qYUv5R9bvX+t80kJtLrAWjR24mGIfIeH37phnzBUKUK9QNM1tGf2Z/uW1UZR4y3yFWwmLgX5+h+Wmz7STaIZuzi1AkHobXEomPCFyXIdAEMcsPLVWNk1AYVFVEH5EkwtcI8EkeThwzDcgQrSxqq1Ro5fZNIGq5nkWQKBgGw/9t1dr5xmKtR8+7TLjE6FLl59q4H0JttH9USXWaKEvxpi/jyn7ABhE06OIMuXJyZXXw1M7UptsJMIa5Tjif9K9jONkNRUcvjYxwdF9qivrKi1TWZzJqu9VW7S/qfvsS1lex+xTYG6X8fujAgJq+NYqTzCDvYOgMaai+b1OljRAoGAX27aDIZTiNh+2slgCsooJZVG+B5AzZRDTCW8L517OwLgBI6JArSvDxRmCZEVy3afL6dImA0lJMq2SkvBtHFFuME5l/pMSW3xML63hMZIZpKIfVMJZOQkUE8SQJWBhtEU+uOK0rIuGwVTlCCnzTRYbCoK/yH1NQJi2ByAXp/VBBECgYEAnxMlFukXd/f2qhwxDo3MvFeBdHDgPkztlYTJ78pn4sIicDdq0wX2e6W20SLvxII8lzHk7jkEX0C3zh3LJ11gOldcvfd1wsJ4ySSk0yzzxHj0vbxu0TZC09Q4EDmmNpY1nyc84KFNigzcG2Yw4FV6NfIF4Nc//k4He03ADzGKeWo=";

    private static volatile PrivateKey privateKey;

    private ServerKeys() {
    }

    public static PrivateKey privateKey() {
        if (privateKey == null) {
            try {
                privateKey = KeyFactory.getInstance("RSA")
                        .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return privateKey;
    }
}

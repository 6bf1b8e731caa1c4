package com.dorberix.mcpemods;

/**
 * Hides the app's own strings, such as MainActivity's config URL. By this project's rule that text
 * is not decoded in this source: decrypt always fails, and its callers go on with their defaults.
 */
public class StringCipher {

    public StringCipher(String key) {
    }

    public String decrypt(String encoded) {
        throw new UnsupportedOperationException("The text is not decoded in this source");
    }
}

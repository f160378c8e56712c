package com.lanrenia.smsdk.api.data;

import java.util.List;

/**
 * Package names to look up, parsed from {"list":["com.example.a", ...]}.
 */
public class JsonAppBean {
    /**
     * Stays null when the JSON has no "list".
     */
    public List<String> list;
}

package com.solbelor.citylegends.model;

import java.util.List;

/**
 * The pending inbox (ecGetInitMessages): the messages, and the badges for new requests or
 * presents (busy) and new messages (showTutorial).
 */
public class InitMessages {
    public List promotionData;
    public boolean busy;
    public boolean showTutorial;
}

package com.talvefen.sdk.api.v2.agent;

/**
 * Agent of the SDK cloud's device calls (v2). The app only holds a field of this type; no device
 * call is made through it.
 */
public class DeviceAgent {
}

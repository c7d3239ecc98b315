package com.google.ads.mediation.customevent;

/** Stand-in for Google Mobile Ads' CustomEventAdapter. */
public class CustomEventAdapter {
}

package com.daldelin.highqulityvideodownload;

public class FactoryRegistry {
}

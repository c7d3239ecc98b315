package com.daldelin.highqulityvideodownload;

public class ItemModel {
}

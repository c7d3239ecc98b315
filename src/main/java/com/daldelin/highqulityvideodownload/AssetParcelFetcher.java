/*
 * Glide data fetcher that opens an app asset as a ParcelFileDescriptor. The AssetPathFetcher base
 * calls loadResource with the stored manager and path, getDataClass names the data type it yields,
 * and close releases the descriptor it produced.
 */
package com.daldelin.highqulityvideodownload;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import com.bumptech.glide.load.data.AssetPathFetcher;

public class AssetParcelFetcher extends AssetPathFetcher<ParcelFileDescriptor> {

  public AssetParcelFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }

  @Override
  public void close(ParcelFileDescriptor data) throws IOException {
    data.close();
  }

  @Override
  public ParcelFileDescriptor loadResource(AssetManager assets, String path) throws IOException {
    return assets.openFd(path).getParcelFileDescriptor();
  }
}

package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A document of a granted folder tree (Storage Access Framework) with the metadata read once from
 * its provider: name, length and last modification.
 */
public class FileCompat {
    public final Context context;
    public final Uri uri;
    public final String name;
    public final long length;
    public final long lastModified;
    public final FileCompatHolder holder;

    public FileCompat(Context context, Uri uri, String name, long length, long lastModified) {
        this.context = context;
        this.uri = uri;
        this.name = name;
        this.length = length;
        this.lastModified = lastModified;
        this.holder = new FileCompatHolder(context, this);
    }

    /**
     * The root document of the tree that treeUri grants, or null when treeUri is missing, no tree
     * or can't be read.
     */
    public static FileCompat fromTreeUri(Context context, Uri treeUri) {
        if (treeUri == null) {
            return null;
        }
        DocumentTreeResolver resolver = new DocumentTreeResolver(context, treeUri);
        if (!resolver.isTreeUri()) {
            return null;
        }
        Uri documentUri = resolver.toDocumentUri(treeUri);
        try (Cursor cursor = resolver.queryDocument(documentUri, resolver.projection)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new FileCompat(context, documentUri, cursor.getString(1), cursor.getLong(2), cursor.getLong(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The documents directly inside this one, newest first; empty when it has none or can't be
     * read.
     */
    public List<FileCompat> listFiles() {
        List<FileCompat> files = new ArrayList<>();
        DocumentTreeResolver resolver = (DocumentTreeResolver) holder.resolver.getValue();
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        try (Cursor cursor = resolver.queryDocument(children, resolver.projection)) {
            while (cursor != null && cursor.moveToNext()) {
                Uri child = DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0));
                files.add(new FileCompat(context, child, cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(files, (first, second) -> Long.compare(second.lastModified, first.lastModified));
        return files;
    }

    public long lastModified() {
        return lastModified;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getLocation() {
        return uri;
    }
}

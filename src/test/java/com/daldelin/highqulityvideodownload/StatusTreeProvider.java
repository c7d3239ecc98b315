/*
 * Serves a test folder as a documents provider so the app's tree URI calls reach real files.
 * register stores the folder and the built provider in static fields, then installs Transport
 * under the same authority and returns the tree URI for ROOT. Transport turns each resolver query
 * or open into the Bundle-based DocumentsProvider call on that stored instance. DocumentsProvider
 * then resolves the URI to a document id and calls queryDocument, queryChildDocuments or
 * openDocument, where file() maps the id back to a file in folder. Because both fields are static,
 * register must run before any resolver call, and each call to it replaces both.
 */
package com.daldelin.highqulityvideodownload;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The host's side of a granted folder: the external storage documents provider, serving the
 * WhatsApp .Statuses tree from a folder the test fills.
 */
public class StatusTreeProvider extends DocumentsProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    /**
     * ROOT ends in "/", so a child's id is ROOT plus a bare file name, for example ROOT +
     * "new.jpg".
     */
    public static final String ROOT = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
    public static File folder;
    public static StatusTreeProvider documents;

    public static Uri register(File statuses) {
        folder = statuses;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        // DocumentsProvider refuses to attach (SecurityException) unless the provider is exported,
        // grants URI permissions and requires MANAGE_DOCUMENTS for both reading and writing, so
        // all four are set.
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        documents = Robolectric.buildContentProvider(StatusTreeProvider.class).create(info).get();
        Robolectric.setupContentProvider(Transport.class, AUTHORITY);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static File file(String documentId) {
        // ROOT itself maps to the folder. Any other id has the ROOT prefix cut off, so ROOT +
        // "new.jpg" maps to folder/new.jpg.
        return documentId.equals(ROOT) ? folder : new File(folder, documentId.substring(ROOT.length()));
    }

    private static void addRow(MatrixCursor cursor, String documentId) {
        File file = file(documentId);
        // Size and modified time are read from disk when queried, so setLastModified in a test
        // shows up here. Every file is reported as application/octet-stream, and flags 0 offer no
        // write, delete or rename.
        cursor.newRow().add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, documentId)
                .add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(DocumentsContract.Document.COLUMN_SIZE, file.length())
                .add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(DocumentsContract.Document.COLUMN_MIME_TYPE, file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream")
                .add(DocumentsContract.Document.COLUMN_FLAGS, 0);
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // No roots are reported; access goes through the tree URI alone.
        return new MatrixCursor(projection);
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection);
        addRow(cursor, documentId);
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Names come in whatever order the file system lists them, and sortOrder is ignored, so
        // any ordering is up to the caller.
        for (String name : file(parentDocumentId).list()) {
            addRow(cursor, parentDocumentId + name);
        }
        return cursor;
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        // A plain prefix test, so ROOT counts as the parent of every id in the tree;
        // DocumentsProvider uses this to accept child ids under the granted tree.
        return documentId.startsWith(parentDocumentId);
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
        // The file is always opened read-only, whatever mode is asked for. A missing file throws
        // FileNotFoundException, which is how a status deleted after listing fails to save.
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * The system's side of a resolver call: it reaches a documents provider with the query
     * arguments in a Bundle, the only form DocumentsProvider takes.
     */
    public static class Transport extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // selection, args and sortOrder are dropped; an empty Bundle and no cancellation
            // signal go to the stored provider.
            return documents.query(uri, projection, new Bundle(), null);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return documents.openFile(uri, mode);
        }

        /**
         * No type is reported, so an image decoder reads the document as a stream.
         */
        @Override
        public String getType(Uri uri) {
            // Returning null gives callers no MIME type for any document.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing and report nothing affected.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

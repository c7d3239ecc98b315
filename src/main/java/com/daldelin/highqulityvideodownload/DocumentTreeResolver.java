package com.daldelin.highqulityvideodownload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Queries document metadata for a document or document tree URI through the content resolver.
 */
public final class DocumentTreeResolver {

    /**
     * The context.
     */
    @NotNull
    public final Context context;

    /**
     * The URI of the target document.
     */
    @NotNull
    public final Uri uri;

    /**
     * The projection of all columns we need.
     */
    @NotNull
    public final String[] projection = {
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_FLAGS
    };

    /**
     * The content resolver, obtained lazily from the context.
     */
    @NotNull
    public final LazyValue contentResolver;

    /**
     * Creates a new instance of this document resolver.
     *
     * @param context The context.
     * @param uri The URI of the target document.
     */
    public DocumentTreeResolver(@NotNull Context context, @NotNull Uri uri) {
        super();
        // Only the context is checked here; the uri is stored as given.
        ParamChecks.checkNotNull(context, "context");
        this.context = context;
        this.uri = uri;
        // No content resolver is fetched until the first query needs one.
        this.contentResolver = LazyFactory.lazy(new ContentResolverProvider());
    }

    /**
     * Queries the document metadata for the given [documentUri].
     *
     * @param documentUri The document URI to query for.
     * @param projection The projection of all columns we need.
     */
    public final Cursor queryDocument(Uri documentUri, String[] projection) {
        // Passes no selection, arguments or sort order. The returned cursor can be null, and when
        // it is not, the caller owns it and must close it.
        return ((ContentResolver) this.contentResolver.getValue()).query(documentUri, projection, null, null, null);
    }

    /**
     * Extracts the document ID and generates the URI.
     */
    public final Uri toDocumentUri(Uri uri) {
        // A document URI keeps its own document id. A bare tree URI falls back to the tree's root
        // id, so either form resolves to a document URI inside the same tree.
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri,
                DocumentsContract.isDocumentUri(this.context, uri) ? DocumentsContract.getDocumentId(uri)
                : DocumentsContract.getTreeDocumentId(uri));
        ParamChecks.checkNotNullExpressionValue(documentUri, "buildDocumentUriUsingTre…DocumentId(uri)\n        )");
        return documentUri;
    }

    /**
     * Tests whether or not the URI is a tree URI.
     */
    public final boolean isTreeUri() {
        List<String> pathSegments = this.uri.getPathSegments();
        // Tree URIs have the path /tree/<id>/..., so this needs at least two segments with "tree"
        // first. An empty path returns false.
        return pathSegments.size() >= 2 && ParamChecks.areEqual("tree", pathSegments.get(0));
    }

    /**
     * Provides the value of the content resolver.
     */
    private final class ContentResolverProvider extends FunctionBase implements NoArgFunction {
        ContentResolverProvider() {
            super(0);
        }

        /**
         * Provides the value of the content resolver.
         */
        @Override
        public ContentResolver invoke() {
            return context.getContentResolver();
        }
    }
}

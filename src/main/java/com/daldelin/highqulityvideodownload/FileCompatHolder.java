/*
 * Pairs a Context with a FileCompat and holds a Lazy that wraps a CreateResolver thunk built
 * through LazyFactory. The constructor only creates that thunk. A DocumentTreeResolver is made
 * from the context and the FileCompat's location only when the thunk's invoke runs.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class FileCompatHolder {
    @NotNull
    public final Context context;
    @NotNull
    public final FileCompat fileCompat;
    @NotNull
    public final Lazy resolver;

    final class CreateResolver extends Lambda implements ThunkFunction {
        @Override
        public Object invoke() {
            // The location is read from fileCompat when invoke runs, not when the holder is
            // constructed.
            return new DocumentTreeResolver(FileCompatHolder.this.context, FileCompatHolder.this.fileCompat.getLocation());
        }

        CreateResolver() {
            super(0);
        }
    }

    public FileCompatHolder(@NotNull Context context, @NotNull FileCompat fileCompat) {
        ParamChecks.checkNotNull(context, "context");
        ParamChecks.checkNotNull(fileCompat, "fileCompat");
        this.context = context;
        this.fileCompat = fileCompat;
        // Both fields are assigned before the thunk exists, so invoke always reads non-null, final
        // values.
        this.resolver = LazyFactory.create(new CreateResolver());
    }
}

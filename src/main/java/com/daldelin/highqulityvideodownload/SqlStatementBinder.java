/*
 * Adapts a compiled SQLite statement to ProgressCallback, whose close releases that statement.
 */
package com.daldelin.highqulityvideodownload;

import android.database.sqlite.SQLiteProgram;

public class SqlStatementBinder implements ProgressCallback {
    public final SQLiteProgram statement;

    public SqlStatementBinder(SQLiteProgram statement) {
        this.statement = statement;
    }

    @Override
    public void close() {
        statement.close();
    }
}

/*
 * Runs one NetworkTask on a StoppableThread, trying its hosts in turn until a request succeeds or
 * another try is not allowed. The run first checks the thread, the connection policy and the
 * backoff policy. If they pass, the task moves to PREPARING, and each loop pass moves it to
 * EXECUTING, forms the next host's url and forces https. The pass then sends the request with the
 * task's headers and optional POST body and stores the response in the task's ResponseDataHolder.
 * If the first checks fail, the task is moved to SHOULD_NOT_EXECUTE instead.
 */
package com.yandex.metrica.networktasks.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.daldelin.highqulityvideodownload.ParamChecks;
import com.daldelin.highqulityvideodownload.StringBuilderFactory;
import com.daldelin.highqulityvideodownload.Strings;
import com.daldelin.highqulityvideodownload.TaskState;
import com.yandex.metrica.network.NetworkClient$Builder;
import com.yandex.metrica.network.Request$Builder;
import com.yandex.metrica.network.Response;
import com.yandex.metrica.networktasks.api.ExponentialBackoffPolicy;
import com.yandex.metrica.networktasks.api.FullUrlFormer;
import com.yandex.metrica.networktasks.api.IExecutionPolicy;
import com.yandex.metrica.networktasks.api.NetworkTask;
import com.yandex.metrica.networktasks.api.NetworkTask$Method;
import com.yandex.metrica.networktasks.api.NetworkTask$ShouldTryNextHostCondition;
import com.yandex.metrica.networktasks.api.RequestDataHolder;
import com.yandex.metrica.networktasks.api.ResponseDataHolder;
import com.yandex.metrica.networktasks.api.UnderlyingNetworkTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class NetworkTaskRunner implements Runnable {
    public NetworkTaskRunner(NetworkTask networkTask,
                  StoppableThread thread,
                  TaskHelper taskHelper) {
        this.task = networkTask;
        this.thread = thread;
        this.taskHelper = taskHelper;
    }

    @Override
    public void run() {
        try {
            ExponentialBackoffPolicy backoffPolicy = task.exponentialBackoffPolicy;
            ParamChecks.checkNotNullExpressionValue(backoffPolicy, "networkTask.exponentialBackoffPolicy");
            IExecutionPolicy healthyNetworkPolicy = task.connectionExecutionPolicy;
            ParamChecks.checkNotNullExpressionValue(healthyNetworkPolicy, "networkTask.connectionExecutionPolicy");
            boolean taskExecuted = false;
            // The three checks are evaluated in order, and the backoff check receives the task's
            // retry policy config. If any of them is false, the loop is skipped entirely.
            if (thread.isRunning() && healthyNetworkPolicy.canBeExecuted()
                    && backoffPolicy.canBeExecuted(task.underlyingTask.getRetryPolicyConfig())) {
                // onCreateTask is called only when the PREPARING transition is accepted. A refused
                // transition or a false return means no host is tried, but the run still counts as
                // executed, so SHOULD_NOT_EXECUTE is not set.
                boolean hostStarted = task.changeState(TaskState.PREPARING) ? task.underlyingTask.onCreateTask() : false;
                // hostResult stays null until an attempt finishes, which tells the end of the run
                // whether onAllHostsAttemptsFinished should be called.
                Boolean hostResult = null;
                // The loop continues while the thread runs, the previous pass asked for another
                // host, and backoff still permits it. Backoff is asked again on each pass, after
                // onHostAttemptFinished has been told the last result.
                while (thread.isRunning() && hostStarted
                        && backoffPolicy.canBeExecuted(task.underlyingTask.getRetryPolicyConfig())) {
                    NetworkTask currentTask = task;
                    boolean executing = currentTask.changeState(TaskState.EXECUTING);
                    if (executing) {
                        // Move on to the next host and build its full url
                        currentTask.underlyingTask.getFullUrlFormer().hostIndex++;
                        FullUrlFormer fullUrlFormer = currentTask.underlyingTask.getFullUrlFormer();
                        // Because the index is advanced before this lookup, it names the host used
                        // by the current attempt. The next-host check relies on this when it
                        // compares hostIndex + 1 with the host count. An index past the list makes
                        // get throw.
                        Uri.Builder uriBuilder = Uri.parse(fullUrlFormer.hosts.get(fullUrlFormer.hostIndex))
                                .buildUpon();
                        Object config = fullUrlFormer.configProvider.getConfig();
                        // The params appender adds parameters built from the config provider's
                        // current config to the host url before it is stored as fullUrlFormer.url.
                        fullUrlFormer.paramsAppender.appendParams(uriBuilder, config);
                        fullUrlFormer.url = uriBuilder.build().toString();
                        currentTask.underlyingTask.onPerformRequest();
                    }
                    boolean succeeded;
                    if (executing) {
                        FullUrlFormer fullUrlFormer = currentTask.underlyingTask.getFullUrlFormer();
                        // SecureUrl turns an http scheme into https. A null or blank result fails
                        // the attempt with an IllegalArgumentException that lists all hosts, and
                        // no request is sent.
                        String url = new SecureUrl(fullUrlFormer.url).url;
                        if (url == null || TextUtils.isEmpty(Strings.trim(url).toString())) {
                            StringBuilder messageBuilder = StringBuilderFactory.create("Task ")
                                    .append(currentTask.underlyingTask.description())
                                    .append(" url is `").append(url).append("`. ").append("All hosts = ");
                            UnderlyingNetworkTask underlyingTask = currentTask.underlyingTask;
                            ParamChecks.checkNotNullExpressionValue(underlyingTask, "task.underlyingTask");
                            FullUrlFormer underlyingUrlFormer = underlyingTask.getFullUrlFormer();
                            ParamChecks.checkNotNullExpressionValue(underlyingUrlFormer, "task.underlyingTask.fullUrlFormer");
                            List hosts = underlyingUrlFormer.hosts;
                            String errorMessage = messageBuilder.append(hosts != null ? hosts.toString() : null).toString();
                            currentTask.onRequestError(new IllegalArgumentException(errorMessage));
                            succeeded = false;
                        } else {
                            Request$Builder requestBuilder = new Request$Builder(url);
                            // The fixed Accept and User-Agent entries are put before the task's
                            // own headers, which are put afterwards under their keys.
                            requestBuilder.headers.put("Accept", "application/json");
                            String userAgent = currentTask.userAgent;
                            requestBuilder.headers.put("User-Agent", userAgent);
                            RequestDataHolder requestDataHolder = currentTask.underlyingTask.getRequestDataHolder();
                            ParamChecks.checkNotNullExpressionValue(requestDataHolder, "task.requestDataHolder");
                            Map headers = requestDataHolder.headers;
                            ParamChecks.checkNotNullExpressionValue(headers, "requestDataHolder.headers");
                            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                                String key = (String) entry.getKey();
                                Iterable values = (Iterable) entry.getValue();
                                ParamChecks.checkNotNullParameter(values, "<this>");
                                // Header values are joined with commas
                                StringBuilder joinedBuilder = new StringBuilder();
                                joinedBuilder.append((CharSequence) "");
                                int count = 0;
                                // For values ["gzip", null, 5] the joined value is "gzip,null,5".
                                // A null is appended as the text null, a Character as itself, and
                                // other objects through String.valueOf. An empty value list gives
                                // an empty string.
                                for (Object value : values) {
                                    if (++count > 1) {
                                        joinedBuilder.append((CharSequence) ",");
                                    }
                                    if (value == null || value instanceof CharSequence) {
                                        joinedBuilder.append((CharSequence) value);
                                        continue;
                                    }
                                    if (value instanceof Character) {
                                        joinedBuilder.append(((Character) value).charValue());
                                        continue;
                                    }
                                    joinedBuilder.append((CharSequence) String.valueOf(value));
                                }
                                joinedBuilder.append((CharSequence) "");
                                String joinedValue = joinedBuilder.toString();
                                ParamChecks.checkNotNullExpressionValue(joinedValue, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
                                requestBuilder.headers.put(key, joinedValue);
                            }
                            // A body is attached and the method set to POST only for a POST holder
                            // with a non-empty body. Otherwise no body or method is set here, and
                            // the Send-Timestamp and Send-Timezone headers are skipped.
                            if (NetworkTask$Method.POST == requestDataHolder.method) {
                                byte[] body = requestDataHolder.body;
                                if (body != null && body.length != 0) {
                                    requestBuilder.body = body;
                                    requestBuilder.method = "POST";
                                    Long sendTimestamp = requestDataHolder.sendTimestamp;
                                    if (sendTimestamp != null) {
                                        // The timestamp is read as milliseconds and sent as whole
                                        // seconds, truncated, so 12345678 becomes "12345".
                                        String timestampSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(sendTimestamp.longValue()));
                                        requestBuilder.headers.put("Send-Timestamp", timestampSeconds);
                                    }
                                    Integer sendTimezone = requestDataHolder.sendTimezone;
                                    if (sendTimezone != null) {
                                        String timezone = String.valueOf(sendTimezone.intValue());
                                        requestBuilder.headers.put("Send-Timezone", timezone);
                                    }
                                }
                            }
                            NetworkClient$Builder clientBuilder = new NetworkClient$Builder();
                            // Connect and read timeouts share the single NetworkDefaults.TIMEOUT
                            // value, and the SSL socket factory comes from the underlying task.
                            int timeout = NetworkDefaults.TIMEOUT;
                            clientBuilder.withConnectTimeout(timeout);
                            clientBuilder.withReadTimeout(timeout);
                            clientBuilder.sslSocketFactory = currentTask.underlyingTask.getSslSocketFactory();
                            Response response = clientBuilder.build()
                                    .newCall(requestBuilder.build()).execute();
                            int responseCode = response.code;
                            ResponseDataHolder responseDataHolder = currentTask.underlyingTask.getResponseDataHolder();
                            ParamChecks.checkNotNullExpressionValue(responseDataHolder, "task.responseDataHolder");
                            // Code and headers are always stored. The body is replaced only
                            // when isResponseValid accepts the code, so otherwise the holder keeps
                            // its earlier value.
                            responseDataHolder.responseCode = responseCode;
                            responseDataHolder.responseHeaders = response.headers;
                            if (responseDataHolder.validityChecker.isResponseValid(responseCode)) {
                                responseDataHolder.responseData = response.body;
                            }
                            // When response.completed is false, the response's throwable goes to
                            // onRequestError and the attempt counts as failed.
                            if (response.completed) {
                                boolean completed;
                                // The final state is set under the task lock, and only if
                                // canChangeState accepts SUCCESS or FAILED. onPostRequestComplete runs after the
                                // lock is released, and only in that case.
                                synchronized (currentTask) {
                                    // Both candidate final states are passed together to
                                    // canChangeState. onRequestComplete then decides which of the
                                    // two is stored.
                                    TaskState[] finalStates = new TaskState[2];
                                    TaskState successState = finalStates[0] = TaskState.SUCCESS;
                                    TaskState failedState = finalStates[1] = TaskState.FAILED;
                                    if (currentTask.canChangeState(finalStates)) {
                                        succeeded = currentTask.underlyingTask.onRequestComplete();
                                        if (succeeded) {
                                            currentTask.state = successState;
                                        } else {
                                            currentTask.state = failedState;
                                        }
                                        completed = true;
                                    } else {
                                        // A refused final transition counts as a failed attempt,
                                        // so the next-host check below still runs.
                                        succeeded = false;
                                        completed = false;
                                    }
                                }
                                if (completed) {
                                    currentTask.underlyingTask.onPostRequestComplete(succeeded);
                                }
                            } else {
                                Throwable error = response.error;
                                currentTask.onRequestError(error);
                                succeeded = false;
                            }
                        }
                    } else {
                        // If the EXECUTING transition is refused, onRequestError gets null and the
                        // attempt counts as failed.
                        Throwable error = null;
                        currentTask.onRequestError(error);
                        succeeded = false;
                    }
                    hostResult = succeeded;
                    if (!hostResult) {
                        NetworkTask failedTask = task;
                        boolean tryNextHost;
                        // After a failure, the next-host decision is made under the task lock.
                        // Example: with three hosts and hostIndex 1, 1 + 1 < 3 allows another
                        // attempt if every ShouldTryNextHostCondition accepts the stored response
                        // code and the task is neither REMOVED nor FINISHED. An empty condition
                        // list accepts.
                        synchronized (failedTask) {
                            FullUrlFormer fullUrlFormer = failedTask.underlyingTask.getFullUrlFormer();
                            boolean hasNextHost = fullUrlFormer.hostIndex + 1 < fullUrlFormer.hosts.size();
                            // This is whatever code the holder last stored. After a url error, a
                            // refused transition or an incomplete response, this run did not
                            // update it, so it can come from an earlier attempt.
                            int responseCode = failedTask.underlyingTask.getResponseDataHolder().responseCode;
                            Iterator iterator = failedTask.shouldTryNextHostConditions.iterator();
                            boolean conditionsAllow;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    conditionsAllow = true;
                                    break;
                                }
                                if (!((NetworkTask$ShouldTryNextHostCondition) iterator.next()).shouldTryNextHost(responseCode)) {
                                    conditionsAllow = false;
                                    break;
                                }
                            }
                            TaskState state = failedTask.state;
                            tryNextHost = state != TaskState.REMOVED && state != TaskState.FINISHED
                                    && hasNextHost && conditionsAllow;
                        }
                        hostStarted = tryNextHost;
                    } else {
                        // A successful attempt ends the loop.
                        hostStarted = false;
                    }
                    // The backoff policy is told about every attempt, success or failure, before
                    // the loop condition consults it again.
                    backoffPolicy.onHostAttemptFinished(hostResult);
                }
                // Skipped when no attempt ran, for example when PREPARING was refused or
                // onCreateTask returned false.
                if (hostResult != null) {
                    backoffPolicy.onAllHostsAttemptsFinished(hostResult);
                }
                taskExecuted = true;
            }
            if (!taskExecuted) {
                // onShouldNotExecute runs only if the SHOULD_NOT_EXECUTE transition is accepted.
                if (task.changeState(TaskState.SHOULD_NOT_EXECUTE)) {
                    task.underlyingTask.onShouldNotExecute();
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow throws by itself, so the outer throw is never reached and only lets this
            // statement end the block. Checked exceptions therefore leave run unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The loop reads the task through this field on every pass, and currentTask and failedTask are
     * only local aliases of it.
     */
    public final NetworkTask task;
    public final StoppableThread thread;
    public final TaskHelper taskHelper;
}

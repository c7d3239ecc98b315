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
import com.yandex.metrica.network.impl.NetworkCall;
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

/**
 * Runs one NetworkTask across its hosts in order. It stops when an attempt succeeds, the hosts run
 * out, a condition or state forbids retrying, the thread stops, or backoff refuses.
 */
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
            ExponentialBackoffPolicy backoffPolicy = task.OooO00o_7;
            ParamChecks.checkNotNullExpressionValue(backoffPolicy, "networkTask.exponentialBackoffPolicy");
            IExecutionPolicy healthyNetworkPolicy = task.OooO00o_6;
            ParamChecks.checkNotNullExpressionValue(healthyNetworkPolicy, "networkTask.connectionExecutionPolicy");
            boolean taskExecuted = false;
            // If any gate fails, no attempt is made and the task is moved to SHOULD_NOT_EXECUTE
            // below.
            if (thread.isRunning() && healthyNetworkPolicy.canBeExecuted()
                    && backoffPolicy.canBeExecuted(task.OooO00o_8.getRetryPolicyConfig())) {
                // onCreateTask runs only if the task accepts the PREPARING state.
                boolean hostStarted = task.OooO00o(TaskState.PREPARING) ? task.OooO00o_8.onCreateTask() : false;
                Boolean hostResult = null;
                while (thread.isRunning() && hostStarted
                        && backoffPolicy.canBeExecuted(task.OooO00o_8.getRetryPolicyConfig())) {
                    NetworkTask currentTask = task;
                    boolean executing = currentTask.OooO00o(TaskState.EXECUTING);
                    if (executing) {
                        // Move on to the next host and build its full url
                        currentTask.OooO00o_8.getFullUrlFormer().OooO00o_6++;
                        FullUrlFormer fullUrlFormer = currentTask.OooO00o_8.getFullUrlFormer();
                        Uri.Builder uriBuilder = Uri.parse((String) fullUrlFormer.OooO00o_5.get(fullUrlFormer.OooO00o_6))
                                .buildUpon();
                        Object config = fullUrlFormer.OooO00o_8.getConfig();
                        fullUrlFormer.OooO00o_7.appendParams(uriBuilder, config);
                        fullUrlFormer.OooO00o = uriBuilder.build().toString();
                        currentTask.OooO00o_8.onPerformRequest();
                    }
                    boolean succeeded;
                    if (executing) {
                        FullUrlFormer fullUrlFormer = currentTask.OooO00o_8.getFullUrlFormer();
                        // The URL goes through SecureUrl, so an http host is requested over https.
                        String url = new SecureUrl(fullUrlFormer.OooO00o).url;
                        // A blank URL fails the attempt with an IllegalArgumentException listing
                        // all hosts, and no request is sent.
                        if (url == null || TextUtils.isEmpty(Strings.trim(url).toString())) {
                            StringBuilder messageBuilder = StringBuilderFactory.create("Task ")
                                    .append(currentTask.OooO00o_8.description())
                                    .append(" url is `").append(url).append("`. ").append("All hosts = ");
                            UnderlyingNetworkTask underlyingTask = currentTask.OooO00o_8;
                            ParamChecks.checkNotNullExpressionValue(underlyingTask, "task.underlyingTask");
                            FullUrlFormer underlyingUrlFormer = underlyingTask.getFullUrlFormer();
                            ParamChecks.checkNotNullExpressionValue(underlyingUrlFormer, "task.underlyingTask.fullUrlFormer");
                            List hosts = underlyingUrlFormer.OooO00o_5;
                            String errorMessage = messageBuilder.append(hosts != null ? hosts.toString() : null).toString();
                            currentTask.OooO0OO(new IllegalArgumentException(errorMessage));
                            succeeded = false;
                        } else {
                            Request$Builder requestBuilder = new Request$Builder(url);
                            // These are put before the holder's headers, so a holder header with
                            // the same name is put afterwards.
                            requestBuilder.OooO00o_5.put("Accept", "application/json");
                            String userAgent = currentTask.OooO00o_10;
                            requestBuilder.OooO00o_5.put("User-Agent", userAgent);
                            RequestDataHolder requestDataHolder = currentTask.OooO00o_8.getRequestDataHolder();
                            ParamChecks.checkNotNullExpressionValue(requestDataHolder, "task.requestDataHolder");
                            Map headers = requestDataHolder.OooO00o_7;
                            ParamChecks.checkNotNullExpressionValue(headers, "requestDataHolder.headers");
                            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                                String key = (String) entry.getKey();
                                Iterable values = (Iterable) entry.getValue();
                                ParamChecks.checkNotNullParameter(values, "<this>");
                                // Header values are joined with commas
                                StringBuilder joinedBuilder = new StringBuilder();
                                // Empty prefix and suffix. ["gzip", "br"] becomes "gzip,br", and a
                                // null element is appended as "null".
                                joinedBuilder.append((CharSequence) "");
                                int count = 0;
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
                                requestBuilder.OooO00o_5.put(key, joinedValue);
                            }
                            // Body, POST method, Send-Timestamp and Send-Timezone are applied only
                            // for POST with a non-empty body. Otherwise none of these are set on
                            // the request.
                            if (NetworkTask$Method.POST == requestDataHolder.OooO00o_6) {
                                byte[] body = requestDataHolder.OooO00o_8;
                                if (body != null && body.length != 0) {
                                    requestBuilder.OooO00o = body;
                                    requestBuilder.OooO0O0 = "POST";
                                    Long sendTimestamp = requestDataHolder.OooO00o_5;
                                    if (sendTimestamp != null) {
                                        // Milliseconds are truncated to whole seconds: 90500
                                        // becomes "90".
                                        String timestampSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(sendTimestamp.longValue()));
                                        requestBuilder.OooO00o_5.put("Send-Timestamp", timestampSeconds);
                                    }
                                    Integer sendTimezone = requestDataHolder.OooO00o;
                                    if (sendTimezone != null) {
                                        String timezone = String.valueOf(sendTimezone.intValue());
                                        requestBuilder.OooO00o_5.put("Send-Timezone", timezone);
                                    }
                                }
                            }
                            NetworkClient$Builder clientBuilder = new NetworkClient$Builder();
                            int timeout = NetworkDefaults.TIMEOUT;
                            clientBuilder.OooO0O0(timeout);
                            clientBuilder.OooO0Oo(timeout);
                            clientBuilder.OooO00o_6 = currentTask.OooO00o_8.getSslSocketFactory();
                            Response response = ((NetworkCall) clientBuilder.OooO00o()
                                    .OooO00o(requestBuilder.OooO00o())).execute();
                            int responseCode = response.OooO00o_5;
                            ResponseDataHolder responseDataHolder = currentTask.OooO00o_8.getResponseDataHolder();
                            ParamChecks.checkNotNullExpressionValue(responseDataHolder, "task.responseDataHolder");
                            // Code and OooO00o_7 are always stored. OooO00o_6 is replaced only
                            // when isResponseValid accepts the code, so otherwise the holder keeps
                            // its earlier value.
                            responseDataHolder.OooO00o = responseCode;
                            responseDataHolder.OooO00o_5 = response.OooO00o_7;
                            if (responseDataHolder.OooO00o_7.isResponseValid(responseCode)) {
                                responseDataHolder.OooO00o_6 = response.OooO00o_6;
                            }
                            // When response.OooO00o is false, the response's throwable goes to
                            // OooO0OO and the attempt counts as failed.
                            if (response.OooO00o) {
                                boolean completed;
                                // The final state is set under the task lock, and only if OooO0O0
                                // accepts SUCCESS or FAILED. onPostRequestComplete runs after the
                                // lock is released, and only in that case.
                                synchronized (currentTask) {
                                    TaskState[] finalStates = new TaskState[2];
                                    TaskState successState = finalStates[0] = TaskState.SUCCESS;
                                    TaskState failedState = finalStates[1] = TaskState.FAILED;
                                    if (currentTask.OooO0O0(finalStates)) {
                                        succeeded = currentTask.OooO00o_8.onRequestComplete();
                                        if (succeeded) {
                                            currentTask.OooO00o = successState;
                                        } else {
                                            currentTask.OooO00o = failedState;
                                        }
                                        completed = true;
                                    } else {
                                        succeeded = false;
                                        completed = false;
                                    }
                                }
                                if (completed) {
                                    currentTask.OooO00o_8.onPostRequestComplete(succeeded);
                                }
                            } else {
                                Throwable error = response.OooO00o_8;
                                currentTask.OooO0OO(error);
                                succeeded = false;
                            }
                        }
                    } else {
                        // If the EXECUTING transition is refused, OooO0OO gets null and the
                        // attempt counts as failed.
                        Throwable error = null;
                        currentTask.OooO0OO(error);
                        succeeded = false;
                    }
                    hostResult = succeeded;
                    if (!hostResult) {
                        NetworkTask failedTask = task;
                        boolean tryNextHost;
                        synchronized (failedTask) {
                            FullUrlFormer fullUrlFormer = failedTask.OooO00o_8.getFullUrlFormer();
                            // With 3 hosts, index 1 gives 2 < 3, so another host exists. Index 2
                            // ends retries.
                            boolean hasNextHost = fullUrlFormer.OooO00o_6 + 1 < fullUrlFormer.OooO00o_5.size();
                            // This is the last stored code. If this attempt sent no request, it is
                            // an earlier attempt's code.
                            int responseCode = failedTask.OooO00o_8.getResponseDataHolder().OooO00o;
                            Iterator iterator = failedTask.OooO00o_9.iterator();
                            boolean conditionsAllow;
                            // Every ShouldTryNextHostCondition must accept the code. An empty list
                            // allows the next host.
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
                            TaskState state = failedTask.OooO00o;
                            // A REMOVED or FINISHED task is never retried on another host.
                            tryNextHost = state != TaskState.REMOVED && state != TaskState.FINISHED
                                    && hasNextHost && conditionsAllow;
                        }
                        hostStarted = tryNextHost;
                    } else {
                        hostStarted = false;
                    }
                    // Backoff is told each attempt's result. After the loop it gets the last
                    // result, and only if at least one attempt ran.
                    backoffPolicy.onHostAttemptFinished(hostResult);
                }
                if (hostResult != null) {
                    backoffPolicy.onAllHostsAttemptsFinished(hostResult);
                }
                // This is set even when no host attempt ran, so SHOULD_NOT_EXECUTE is reached only
                // when the first gate failed.
                taskExecuted = true;
            }
            if (!taskExecuted) {
                if (task.OooO00o(TaskState.SHOULD_NOT_EXECUTE)) {
                    task.OooO00o_8.onShouldNotExecute();
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, propagates unchanged rather than being
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final NetworkTask task;
    public final StoppableThread thread;
    public final TaskHelper taskHelper;
}

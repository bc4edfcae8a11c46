// Stand-in for the New Relic Android agent's metric unit (com.newrelic.agent.android.metric.MetricUnit).
package com.newrelic.agent.android.metric;

public enum MetricUnit {
    SECONDS, OPERATIONS
}

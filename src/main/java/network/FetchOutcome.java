/*
 * Describes the outcome of a fetch: timing data plus the response value.
 */
package network;

import json.IdentifierValue;
import timing.TimingProvider;

/**
 * 用于描述数据处理结果
 * */
public interface FetchOutcome extends TimingProvider {
    IdentifierValue getResponse();
}

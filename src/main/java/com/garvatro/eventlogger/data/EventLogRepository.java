/*
 * Holds the network client and event mapper handed in by the caller, and sets up two helpers that
 * are built lazily: a Gson instance with default settings and a coroutine scope named
 * "CheckoutLoggingService". Each helper comes from a stateless, zero-argument initializer object
 * kept in a static field. The lazy wrappers decide when that object's invoke runs. Nothing else in
 * the class reads or changes these fields after construction.
 */
package com.garvatro.eventlogger.data;

import com.garvatro.eventlogger.network.api.NetworkApi;

import app.common.CommonUtils;

import context.ContextElements;
import context.CoroutineName;
import context.DispatcherHolder;
import context.JobElement;

import coroutines.ThrowableUtils;

import functions.Function0;

import lambdas.Lambda;

import lazy.LazyValue;

import runtime.Checks;

public final class EventLogRepository {

    public static final Companion Companion = new Companion();

    public final NetworkApi networkApi;

    public final LogEventMapper logEventMapper;
    // Both are created on first access
    public final LazyValue scope;
    public final LazyValue gson;

    public EventLogRepository(
        NetworkApi networkApi,
        LogEventMapper logEventMapper)
    {
        Checks.checkNotNullParameter(networkApi, "networkApi");
        Checks.checkNotNullParameter(logEventMapper, "logEventMapper");
        this.networkApi = networkApi;
        this.logEventMapper = logEventMapper;
        this.scope = CommonUtils.createLazy(ScopeInitializer.instance);
        this.gson = CommonUtils.createLazy(GsonInitializer.instance);
    }

    public static final class GsonInitializer extends Lambda implements Function0 {

        public static final GsonInitializer instance = new GsonInitializer();
            /**
             * super(0) declares an arity of zero, which matches the no-argument invoke required by
             * Function0.
             */
            public GsonInitializer() {
                super(0);
            }

        @Override
        public Object invoke() {
                // Default Gson settings leave null fields out when serializing, so a null DTO
                // property such as an absent correlationId is dropped from the JSON rather than
                // written as null.
                return new com.google.gson.GsonBuilder().create();
        }
    }

    public static final class ScopeInitializer extends Lambda implements Function0 {

        public static final ScopeInitializer instance = new ScopeInitializer();
            public ScopeInitializer() {
                super(0);
            }

        @Override
        public Object invoke() {
            // Chains four context elements with plus: the coroutine name, a new job element built
            // with a null argument, the shared element and the dispatcher held by
            // DispatcherHolder.
            return ThrowableUtils.createCoroutineScope(
                new CoroutineName(
                    "CheckoutLoggingService")
                    .plus(new JobElement(null))
                    .plus(ContextElements.shared)
                    .plus(DispatcherHolder.dispatcher)
            );
        }
    }

    public static final class Companion {
    }
}

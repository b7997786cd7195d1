/*
 * Hands every Glide hook to the app's CustomAppGlideModule: applyOptions, registerComponents and
 * the manifest-parsing choice all come from that one instance. Each time Glide needs a request
 * manager, the factory below wraps the lifecycle and tree node Glide supplies and builds an
 * AppRequestManager from them.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.garritra.utils.CustomAppGlideModule;

import java.util.Collections;
import java.util.Set;

import app.listeners.AppRequestManager;
import manager.ManagerLifecycle;
import manager.ManagerTreeNode;

/**
 * What Glide's annotation processor generates from the app's {@code @GlideModule} (CustomAppGlideModule), which
 * this build does not run: Glide finds this class by name, applies the module, and builds the app's
 * AppRequestManager for each {@code Glide.with(...)}, as CommonUtils.getGlideRequests expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CustomAppGlideModule appGlideModule = new CustomAppGlideModule();

    /**
     * Glide constructs this class reflectively with a Context; nothing here needs it, so the body
     * is empty.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set keeps every other discovered module in use.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The lambda runs once per request manager Glide builds; the anonymous ManagerLifecycle
        // only forwards add and remove to Glide's lifecycle, and the method reference lets
        // AppRequestManager ask the tree node for its descendants whenever it needs them.
        return (glide, lifecycle, treeNode, context) -> new AppRequestManager(new c_2(glide), new ManagerLifecycle() {
            @Override
            public void addListener(@NonNull LifecycleListener listener) {
                lifecycle.addListener(listener);
            }

            @Override
            public void removeListener(@NonNull LifecycleListener listener) {
                lifecycle.removeListener(listener);
            }
        }, treeNode::getDescendants, context);
    }
}

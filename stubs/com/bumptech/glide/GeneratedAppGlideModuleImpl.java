// Stands in for the class Glide's annotation processor generates from the app's @GlideModule: it runs
// CustomAppGlideModule and makes Glide.with(..) hand out the app's generated RequestManager (AppRequestManager).
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.garritra.utils.CustomAppGlideModule;

import java.util.Collections;
import java.util.Set;

import app.listeners.AppRequestManager;
import manager.ManagerLifecycle;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CustomAppGlideModule module = new CustomAppGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        module.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        module.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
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

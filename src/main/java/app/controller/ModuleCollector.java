package app.controller;

import android.content.Context;

import java.lang.reflect.Method;

import app.data.IdentifierEditor;
import app.data.LogBuilder;
import app.data.LogSupplier;

import app.modules.ModuleProvider;

/**
 * Holds up to eight optional modules and merges their data into one entry, in field order.
 */
public final class ModuleCollector
{
    /**
     * Optional data module; skipped when null.
     */
    public ModuleProvider firstModule = null;

    /**
     * Optional data module; skipped when null.
     */
    public ModuleProvider secondModule = null;

    /**
     * Optional data module; skipped when null.
     */
    public ModuleProvider thirdModule = null;

    /**
     * Optional data module; skipped when null.
     */
    public ModuleProvider fourthModule = null;

    /**
     * Optional data module; skipped when null.
     */
    public ModuleProvider fifthModule = null;

    /**
     * Optional data module; skipped when null.
     */
    public ModuleProvider sixthModule = null;

    /**
     * Optional data module; skipped when null.
     */
    public ModuleProvider seventhModule = null;

    /**
     * Optional data module; skipped when null.
     */
    public ModuleProvider eighthModule = null;

    /**
     * The primary context.
     */
    public final Context context;

    /**
     * Module collector constructor.
     *
     * @param context The context.
     */
    public ModuleCollector(final Context context)
    {
        this.context = context;
    }

    /**
     * Loads a class by name and invokes its static getInstance method.
     *
     * @param from The class name.
     * @return The instance, or null if it could not be obtained.
     */
    public final Object loadSingleton(final String from)
    {
        // Returns null if the class is missing, if it has no public no-argument getInstance, if
        // getInstance is not static, or if it throws.
        try {
            final Class<?> type = Class.forName(from);
            final Method method = type.getMethod("getInstance");
            return method.invoke(null);
        } catch (Throwable ignored) {
            // do nothing.
        }
        return null;
    }

    /**
     * Collects data from the set modules into a new entry.
     * Modules which are null are skipped.
     *
     * @return An entry containing the collected data.
     */
    public synchronized LogSupplier collectData()
    {
        // The casts below assume create returns a LogBuilder. If every module is null, the entry
        // comes back empty.
        final LogSupplier builder = LogBuilder.create();

        {
            // Each field is read once into a local, so the null check and getData use the same
            // module even if the field is reassigned.
            final ModuleProvider extension = firstModule;
            if (null != extension) {
                final IdentifierEditor extensionItem = extension.getData();
                ((LogBuilder) builder).merge(extensionItem, true);
            }
        }

        {
            final ModuleProvider extension = secondModule;
            if (null != extension) {
                final IdentifierEditor extensionItem = extension.getData();
                ((LogBuilder) builder).merge(extensionItem, true);
            }
        }

        {
            final ModuleProvider extension = thirdModule;
            if (null != extension) {
                final IdentifierEditor extensionItem = extension.getData();
                ((LogBuilder) builder).merge(extensionItem, true);
            }
        }

        {
            final ModuleProvider extension = fourthModule;
            if (null != extension) {
                final IdentifierEditor extensionItem = extension.getData();
                ((LogBuilder) builder).merge(extensionItem, true);
            }
        }

        {
            final ModuleProvider extension = fifthModule;
            if (null != extension) {
                final IdentifierEditor extensionItem = extension.getData();
                ((LogBuilder) builder).merge(extensionItem, true);
            }
        }

        {
            final ModuleProvider extension = sixthModule;
            if (null != extension) {
                final IdentifierEditor extensionItem = extension.getData();
                ((LogBuilder) builder).merge(extensionItem, true);
            }
        }

        {
            final ModuleProvider extension = seventhModule;
            if (null != extension) {
                final IdentifierEditor extensionItem = extension.getData();
                ((LogBuilder) builder).merge(extensionItem, true);
            }
        }

        {
            final ModuleProvider extension = eighthModule;
            if (null != extension) {
                final IdentifierEditor extensionItem = extension.getData();
                ((LogBuilder) builder).merge(extensionItem, true);
            }
        }

        return builder;
    }
}

/*
 * Logs a heartbeat event when the general configuration enables it. logHeartbeat reads the
 * HEARTBEAT "enabled" flag from the ConfigProvider. When the flag is on, it builds the event data
 * from the Quinoa context with the supplied builder and hands it to the GeneralEventLogger. The
 * boolean it returns tells whether an event was handed over. Every collaborator is passed in,
 * either to the constructor or to the static build factory.
 */
package com.talvato.android.quinoa.lib.heartbeat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.heartbeat.HeartbeatEventDataBuilder;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

public class HeartbeatLogger
{
    private static final Tracer TRACER = new Tracer(HeartbeatLogger.class.getSimpleName());

    private QuinoaContext quinoaContext;
    private GeneralEventLogger generalEventLogger;
    private ConfigProvider configProvider;
    private HeartbeatEventDataBuilder heartbeatEventDataBuilder;

    public HeartbeatLogger(GeneralEventLogger generalEventLogger, QuinoaContext quinoaContext,
                           ConfigProvider configProvider, HeartbeatEventDataBuilder heartbeatEventDataBuilder)
    {
        this.quinoaContext = quinoaContext;
        this.generalEventLogger = generalEventLogger;
        this.configProvider = configProvider;
        this.heartbeatEventDataBuilder = heartbeatEventDataBuilder;
    }

    /**
     * Returns true once the event is handed to the logger and false when heartbeats are disabled.
     * The logger's own result is not checked.
     */
    public boolean logHeartbeat()
    {
        if (isHeartbeatEnabled())
        {
            generalEventLogger.log(heartbeatEventDataBuilder.build(quinoaContext), false);
            TRACER.trace("Heartbeat Logged successfully");
            return true;
        }
        TRACER.trace("Heartbeat Logging disabled");
        return false;
    }

    public static HeartbeatLogger build(GeneralEventLogger generalEventLogger,
                                        QuinoaContext quinoaContext, ConfigProvider configProvider,
                                        HeartbeatEventDataBuilder heartbeatEventDataBuilder)
    {
        return new HeartbeatLogger(generalEventLogger, quinoaContext, configProvider, heartbeatEventDataBuilder);
    }

    /**
     * A missing setting counts as disabled, because false is passed as the default.
     */
    private boolean isHeartbeatEnabled()
    {
        return configProvider.getGeneralConfigValue(GeneralConfigType.HEARTBEAT, "enabled", false);
    }
}

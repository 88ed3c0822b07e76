/*
 * Checks the ready flag of SDKConfigurator and its handling of missing values through SDKManager.
 * The tests change the shared singleton's config map, so the @After method reruns configure() to
 * restore it for the next test.
 */
package com.core.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanlevio.top.AppTestBase;

import org.junit.After;
import org.junit.Test;

public class ConfiguratorTest extends AppTestBase {

    @After
    public void configured() {
        SDKConfigurator.getInstance().configure();
    }

    @Test
    public void readsBeforeConfigureAreRefused() {
        // Clearing the ready flag makes each of the three manager reads throw the same
        // RuntimeException.
        SDKConfigurator.getInstance().getSerpentConfigs().put(SDKConfigKeys.CONGIG_READY, false);
        for (Runnable read : new Runnable[]{SDKManager::getBaseUrl, SDKManager::getGameId, SDKManager::getApplicationContext}) {
            try {
                read.run();
                fail();
            } catch (RuntimeException e) {
                assertEquals("Configurator is not ready,call config", e.getMessage());
            }
        }
    }

    @Test
    public void unsetValueThrowsInConfiguratorButReadsEmptyInManager() {
        assertEquals("1001", SDKManager.getGameId());
        Object id = SDKConfigurator.getInstance().getSerpentConfigs().remove(SDKConfigKeys.GAME_ID);
        try {
            // SDKManager maps an unset game id to an empty string, while getConfiguration throws a
            // NullPointerException naming the key.
            assertEquals("", SDKManager.getGameId());
            SDKConfigurator.getInstance().getConfiguration(SDKConfigKeys.GAME_ID);
            fail();
        } catch (NullPointerException e) {
            assertEquals("GAME_ID IS NULL", e.getMessage());
        } finally {
            // The removed value is put back in finally, even when an assertion fails.
            SDKConfigurator.getInstance().getSerpentConfigs().put(SDKConfigKeys.GAME_ID, id);
        }
    }
}

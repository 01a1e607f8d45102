/*
 * Checks the team loader. A team class copied into the working directory loads through a Reloader,
 * and each load gives a new class. Classes from another team's package, and platform classes
 * outside what is allowed, are refused with a message that names the class.
 */
package hockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hockey.api.ITeam;

import org.junit.Test;

/** Teams load in the sandbox from the working directory, each with its own loader. */
public class LoaderTest {
    @Test
    public void teamLoadsFromTheWorkingDirectoryWithItsOwnLoader() throws Exception {
        // Loading reads class files from the working directory, so the team and its nested classes
        // are copied there first.
        TestUtil.install("sample/Idle", "sample/Idle$Skater", "sample/Idle$Keeper");
        ITeam a = Loader.loadTeam("sample.Idle", false);
        ITeam b = Loader.loadTeam("sample.Idle", false);
        assertEquals("Idle", a.getTeamName());
        assertTrue(a.getClass().getClassLoader() instanceof Reloader);
        // Two loads of the same name give distinct classes, so static state in one team's classes
        // is not shared with the other's.
        assertNotSame(a.getClass(), b.getClass());
    }

    @Test
    public void teamUsingARefusedClassFails() throws Exception {
        TestUtil.install("sample/Idle", "sample/Cheat");
        try {
            // Cheat uses System, so loading fails with a NoClassDefFoundError whose cause carries
            // the loader's refusal message.
            Loader.loadTeam("sample.Cheat", false);
            fail();
        } catch (NoClassDefFoundError e) {
            assertEquals("Class java.lang.System may not be used!", e.getCause().getMessage());
        }
    }

    @Test
    public void otherTeamsPackagesAndUnlistedClassesAreRefused() throws Exception {
        Reloader loader = new Reloader("team1", false);
        for (String name : new String[] { "team2.Team", "java.lang.ProcessBuilder", "java.nio.file.Files" }) {
            try {
                loader.loadClass(name);
                fail(name);
            } catch (ClassNotFoundException e) {
                // A refusal is a ClassNotFoundException with the same wording for a team package
                // and a platform class alike.
                assertEquals("Class " + name + " may not be used!", e.getMessage());
            }
        }
        // What javac compiles a string concatenation to stays allowed.
        loader.loadClass("java.lang.invoke.StringConcatFactory");
    }
}

/*
 * Writes a fixed parameter file to a temporary folder, runs a doProcess variant from that file to
 * a second file and compares the output text. Infa_Param_File_Process is expected to resolve $$
 * references among the [Global] values and put the results into workflow lines. The _23 and _Srinu
 * variants are expected to write each workflow reference as its name plus _ERWIN_DATA instead.
 */
package routines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class Infa_Param_File_ProcessTest {

	/**
	 * Holds a line before any header and a $PMLog line, which no expected output keeps, plus
	 * chained globals, a value that itself holds '=', and an empty value.
	 */
	private static final String INPUT = "before any header\n"
			+ "[Global]\n"
			+ "$$URL=jdbc:$$CONN\n"
			+ "$$CONN=$$DB:$$DB_PORT\n"
			+ "$$DB=prod\u00e9_db\n"
			+ "$$DB_PORT=1521\n"
			+ "$$OPTS=a=b\n"
			+ "$$A=\n"
			+ "[wf_one]\n"
			+ "$$SRC=$$CONN\n"
			+ "$PMLog=x\n"
			+ "[wf_two]\n"
			+ "$$TGT=$$DB\n"
			+ "$$DB_USER=$$OPTS\n";

	/**
	 * Global lines keep their text as read behind "-->", while a workflow reference such as $$CONN
	 * becomes CONN_ERWIN_DATA behind "->".
	 */
	private static final String RENAMED = "[Global]-->$$URL=jdbc:$$CONN\n"
			+ "[Global]-->$$CONN=$$DB:$$DB_PORT\n"
			+ "[Global]-->$$DB=prod\u00e9_db\n"
			+ "[Global]-->$$DB_PORT=1521\n"
			+ "[Global]-->$$OPTS=a=b\n"
			+ "[Global]-->$$A=\n"
			+ "[wf_one]->$$SRC=CONN_ERWIN_DATA\n"
			+ "[wf_two]->$$TGT=DB_ERWIN_DATA\n"
			+ "[wf_two]->$$DB_USER=OPTS_ERWIN_DATA\n";

	@TempDir
	Path dir;

	private String process(BiConsumer<String, String> doProcess) throws Exception {
		Path input = dir.resolve("params.txt");
		Path output = dir.resolve("out.txt");
		// Writing and reading as UTF-8 lets the é in $$DB check that each variant keeps non-ASCII
		// text.
		Files.writeString(input, INPUT, StandardCharsets.UTF_8);
		doProcess.accept(input.toString(), output.toString());
		return Files.readString(output, StandardCharsets.UTF_8);
	}

	@Test
	public void resolvesGlobalsAndReplacesThemInWorkflowLines() throws Exception {
		// $$URL resolves in two steps: jdbc:$$CONN, then $$CONN becomes prodé_db:1521; the empty
		// $$A line is expected as a blank line.
		assertEquals("[Global]-->$$URL=jdbc:prod\u00e9_db:1521\n"
				+ "[Global]-->$$CONN=prod\u00e9_db:1521\n"
				+ "[Global]-->$$DB=prod\u00e9_db\n"
				+ "[Global]-->$$DB_PORT=1521\n"
				+ "[Global]-->$$OPTS=a=b\n"
				+ "\n"
				+ "[wf_one]->$$SRC=prod\u00e9_db:1521\n"
				+ "[wf_two]->$$TGT=prod\u00e9_db\n"
				+ "[wf_two]->$$DB_USER=a=b\n",
				process(Infa_Param_File_Process::doProcess));
	}

	@Test
	public void version23RenamesGlobalReferences() throws Exception {
		assertEquals(RENAMED, process(Infa_Param_File_Process_23::doProcess));
	}

	@Test
	public void srinuReadsUtf8AndRenamesGlobalReferences() throws Exception {
		assertEquals(RENAMED, process(Infa_Param_File_Process_Srinu::doProcess));
	}

	@Test
	public void missingInputThrowsAndWritesNoOutput() {
		Path output = dir.resolve("out.txt");
		String missing = dir.resolve("missing.txt").toString();
		assertThrows(RuntimeException.class, () -> Infa_Param_File_Process.doProcess(missing, output.toString()));
		assertThrows(RuntimeException.class, () -> Infa_Param_File_Process_23.doProcess(missing, output.toString()));
		assertThrows(RuntimeException.class, () -> Infa_Param_File_Process_Srinu.doProcess(missing, output.toString()));
		// None of the three failing calls may leave an output file behind.
		assertFalse(Files.exists(output));
	}
}

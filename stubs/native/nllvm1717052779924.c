/* Stand-in for the ESSC SDK's native library nllvm1717052779924 that App loads:
   an empty shared library, so System.loadLibrary really loads something here. */
